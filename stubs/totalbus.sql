-- Stand-in: the Totalbus tables and columns that WSAG's queries read and update (Oracle in production; HSQLDB in Oracle mode here).

create table Constante (
	nombconstante varchar2(60) primary key,
	valorconstante varchar2(400),
	activo number(1) default 1
);

create table empresa (
	empresa_id number(10) primary key,
	cnpj varchar2(20)
);

create table estado (
	estado_id number(10) primary key,
	centroresultadosag varchar2(20)
);

create table ciudad (
	ciudad_id number(10) primary key,
	estado_id number(10)
);

create table colonia (
	colonia_id number(10) primary key,
	ciudad_id number(10)
);

create table inscricao_estadual (
	empresa_id number(10),
	estado_id number(10),
	equivalenciaag varchar2(20),
	activo number(1) default 1
);

create table punto_venta (
	puntoventa_id number(10) primary key,
	numpuntoventa varchar2(20),
	numdocpuntoventa varchar2(20),
	colonia_id number(10),
	empresa_id number(10),
	activo number(1) default 1
);

create table ptovta_empresa (
	puntoventa_id number(10),
	empresa_id number(10),
	activo number(1) default 1
);

create table ptovta_integra (
	puntoventa_id number(10),
	empresa_id number(10)
);

create table marca (
	marca_id number(10) primary key,
	empresa_id number(10)
);

create table comissao (
	comissao_id number(10) primary key,
	puntoventa_id number(10),
	empresa_id number(10),
	competencia varchar2(10),
	datapagamento date,
	comissao_bpr number(14,2) default 0,
	receita_excessobagagem number(14,2) default 0,
	receita_seguroopcional number(14,2) default 0,
	bonificacao_metas number(14,2) default 0,
	entregas_passagem number(14,2) default 0,
	receita_outros number(14,2) default 0,
	descontos_fixos number(14,2) default 0,
	descontos_eventuais number(14,2) default 0,
	iss_retido number(14,2) default 0,
	indintegradoag number(1) default 0
);

create table fechamento_paramgeral (
	empresa_id number(10),
	boleto_banco_cod number(4),
	activo number(1) default 1
);

create table fechamento_paramptovta (
	puntoventa_id number(10),
	empresa_id number(10),
	tipopagamento varchar2(1),
	activo number(1) default 1
);

create table fechamento_cntcorrente (
	fechamentocntcorrente_id number(10) primary key,
	puntoventa_id number(10),
	empresa_id number(10),
	fecfechamento date,
	total number(14,2),
	activo number(1) default 1,
	indintegradoag number(1) default 0
);

create table fechamento_boleto (
	fechamentoboleto_id number(10) primary key,
	fechamentocntcorrente_id number(10),
	valor_cobrado number(14,2),
	fecdocumento date,
	fecvencimento date,
	nossonumero varchar2(40),
	fecintegracion date,
	activo number(1) default 1
);

create table insti_financeira (
	instifinanceira_id number(10) primary key,
	codigo varchar2(10)
);

create table empresa_contabancaria (
	empresacontabancaria_id number(10) primary key,
	numagencia varchar2(20),
	numconta varchar2(20)
);

create table fechamento_deposito (
	fechamentodeposito_id number(10) primary key,
	fecha_deposito date,
	feccreacion date,
	numdeposito varchar2(40),
	instifinanceira_id number(10),
	empresacontabancaria_id number(10)
);

create table fechamento_cct_deposito (
	fechamentocctdeposito_id number(10) primary key,
	fechamentodeposito_id number(10),
	fechamentocntcorrente_id number(10),
	valor_pago number(14,2),
	indintegradoag number(1) default 0
);

create table conta_corrente_ptovta (
	contacorrenteptovta_id number(10) primary key,
	puntoventa_id number(10),
	empresa_id number(10),
	fechamentocntcorrente_id number(10),
	fechoroperacion date,
	feccorte date,
	importetotalefectivo number(14,2),
	activo number(1) default 1,
	indintegradoag number(1) default 0
);

create table caja (
	caja_id number(10) primary key,
	puntoventa_id number(10),
	marca_id number(10),
	fechorventa date,
	tipoventa_id number(10),
	motivocancelacion_id number(10),
	indreimpresion number(1) default 0,
	indintegradoag number(1) default 0
);

create table caja_formapago (
	cajaformapago_id number(10) primary key,
	caja_id number(10),
	formapago_id number(10),
	importe number(14,2)
);

create table caja_det_pago (
	cajadetpago_id number(10) primary key,
	cajaformapago_id number(10)
);

create table caja_tarjeta (
	cajadetpago_id number(10),
	tipotarjeta varchar2(40)
);
